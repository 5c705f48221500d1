package com.ralrinex.client.contact;

import android.os.Handler;
import android.os.Message;

final class ContactHandler extends Handler {

    final ContactManager manager;

    ContactHandler(ContactManager manager) {
        this.manager = manager;
    }

    @Override
    public final void handleMessage(Message msg) {

        switch (msg.what) {
            // Posted by LoadContactsTask from its background thread, so the adapter refresh runs
            // on this handler's thread instead. The message is ignored until a list view is bound.
            case 386620:
                if (this.manager.contactAdapter != null) {
                    this.manager.contactAdapter.notifyDataSetChanged();
                }
                break;
        }

    }
}
