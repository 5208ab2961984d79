/*
 * A process-wide publish/subscribe hub. Its single instance keeps a list of INotification
 * listeners, and register adds a listener unless that same object is already present. sendNotify
 * calls each listener's onNotify in registration order. Both methods synchronize on the instance,
 * so listeners run while its lock is held.
 */
package com.ixdevel.speexlibrary.player;

import java.util.ArrayList;

public class NotificationHandler {

    private static NotificationHandler s_instance = new NotificationHandler();

    private ArrayList<INotification> mNotiList = new ArrayList<INotification>();

    private NotificationHandler() {

    }

    public static NotificationHandler getInstance() {
        return s_instance;
    }

    public interface INotification {
        void onNotify(Message msg);
    }

    public synchronized void sendNotify(Message msg) {
        INotification iNoti;
        for(int i=0; i<mNotiList.size(); i++) {
            iNoti = mNotiList.get(i);
            iNoti.onNotify(msg);
        }
    }

    public synchronized void register(INotification iNotify) {
        for(INotification e : mNotiList) {
            if(e == iNotify)
                return;
        }
        mNotiList.add(iNotify);
    }

    /**
     * Subclasses override getType and getParam; the base class returns -9999 and null.
     */
    public static abstract class Message {
        public int getType() {
            return -9999;
        }

        public Object getParam() {
            return null;
        }
    }

}
