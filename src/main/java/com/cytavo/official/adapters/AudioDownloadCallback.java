/*
 * Completes a voice download started by AudioClickListener. It points the message's audio content
 * at the local file, saves the message and posts an event so subscribers can react.
 */
package com.cytavo.official.adapters;

import com.cytavo.lib.network.FileCallback;
import com.cytavo.official.cache.im.dao.MMessageDao;
import com.cytavo.official.cache.im.model.MAudio;
import com.cytavo.official.eventbus.DownloadEvent;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

class AudioDownloadCallback implements FileCallback {

  final AudioClickListener audioListener;

  final String localPath;

  final int myUid;

  AudioDownloadCallback(AudioClickListener audioListener, String localPath, int myUid) {
    this.audioListener = audioListener;
    this.localPath = localPath;
    this.myUid = myUid;
  }

  @Override
  public void onSuccess(File file) {
    // 重设URL为本地
    MAudio newContent = new MAudio();
    // A fresh MAudio keeps only the local path and the old duration; any other audio fields are
    // not carried over.
    newContent.url = localPath;
    newContent.duration = audioListener.message.getContent(MAudio.class).duration;
    audioListener.message.content = newContent.toJsonObject();
    audioListener.message.newContent();
    MMessageDao.getInstance().update(audioListener.message, audioListener.message.fromUid == myUid ?
        audioListener.message.toUid : audioListener.message.fromUid);
    // 发出广播
    DownloadEvent event = new DownloadEvent(audioListener.message);
    // Posted only after the database update, so subscribers that reload see the local path.
    EventBus.getDefault().post(event);
  }

  @Override
  public void onFailure() {
  }
}
