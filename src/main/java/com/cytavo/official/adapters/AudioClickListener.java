/*
 * Handles a tap on a voice message in the chat list. An unread incoming voice message is marked
 * read, its new badge is hidden and the change is persisted by a background task. A remote audio
 * URL is then downloaded to a local mp3, or a local path is checked for existence. Finally the tap
 * is forwarded to the adapter's listener. A missing local file shows a toast and returns before
 * the listener is reached.
 */
package com.cytavo.official.adapters;

import android.view.View;
import android.widget.ImageView;

import com.cytavo.business.CytavoApp;
import com.cytavo.business.R;
import com.cytavo.official.cache.im.model.MAudio;
import com.cytavo.official.cache.im.model.MMessage;
import com.cytavo.official.cache.im.util.IMConstant;
import com.cytavo.official.ui.NewPrivateMessageChatUI;
import com.cytavo.official.util.AsyncTaskRunner;
import com.cytavo.official.widget.ToastFactory;

import java.io.File;

class AudioClickListener implements View.OnClickListener {
  final ChatMessageAdapter adapter;

  final int viewType;

  final MMessage message;

  final ImageView imageView;

  final View itemView;

  AudioClickListener(ChatMessageAdapter adapter, int viewType, MMessage message, View itemView,
      ImageView imageView) {
    this.adapter = adapter;
    this.viewType = viewType;
    this.message = message;
    this.itemView = itemView;
    this.imageView = imageView;
  }

  @Override
  public void onClick(View v) {
    // 如果是未读状态改为已读
    if (viewType == ChatMessageAdapter.MessageTypes.SOUND_LEFT && message.readStatus != IMConstant.MESSAGE_READ_TYPE_YES) {
      // readStatus is set before the task is queued, so repeat taps skip this block.
      message.readStatus = IMConstant.MESSAGE_READ_TYPE_YES;
      ViewFinder.findView(itemView, R.id.chat_new).setVisibility(View.GONE);
      AsyncTaskRunner.execute(new MarkReadTask(this));
    }
    // 下载文件等操作
    String filePath = message.getContent(MAudio.class).url;
    // 下载服务器上的资源
    if (filePath.contains("http")) {
      // 转成本地存储
      CytavoApp app = ((CytavoApp) adapter.context.getApplicationContext());
      // The name is the voice directory plus createDate plus ".mp3", so two messages with equal
      // createDate share one file.
      String file = NewPrivateMessageChatUI.getVoiceDir() + message.createDate + ".mp3";
      app.requestManager.download(message.getContent(MAudio.class).url, file,
          new AudioDownloadCallback(this, file, adapter.myUid));
    }
    // 判断资源文件是否存在，不存在则提示
    else {
      if (!(new File(filePath).exists())) {
        ToastFactory.showToast(adapter.context, adapter.context.getString(R.string.audio_delete_error));
        return;
      }
    }
    if (adapter.listener != null) {
      adapter.listener.onVoiceClick(message, imageView);
    }
  }
}
