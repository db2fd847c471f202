/*
 * Background job queued by AudioClickListener. It saves the message's new read status under the
 * conversation partner's uid.
 */
package com.cytavo.official.adapters;

import com.cytavo.official.cache.im.dao.MMessageDao;

class MarkReadTask implements Runnable {

  final AudioClickListener audioListener;

  MarkReadTask(AudioClickListener audioListener) {
    this.audioListener = audioListener;
  }

  @Override
  public void run() {
    // The partner is toUid when the adapter's user sent the message, otherwise fromUid.
    MMessageDao.getInstance().update(audioListener.message,
        audioListener.message.fromUid == audioListener.adapter.myUid ?
            audioListener.message.toUid : audioListener.message.fromUid);
  }
}
