/*
 * Maps the notification-list answer onto a status string and a list of entries, each with a title,
 * text, image and time added, all read-only Strings.
 */
package com.valvalio.webservices.ModelClass;

import java.util.List;

/**
 * Answer of list_notification.
 */
public class Notification {

    private String result;
    private List<NotificationsBean> notifications;

    public String getResult() {
        return result;
    }

    public List<NotificationsBean> getNotifications() {
        return notifications;
    }

    /**
     * One notification as the list shows it.
     */
    public static class NotificationsBean {

        private String title;
        private String text;
        private String image;
        /**
         * Kept as the server's text; nothing here parses it into a date, so any formatting or
         * sorting is the caller's.
         */
        private String added_on;

        public String getTitle() {
            return title;
        }

        public String getText() {
            return text;
        }

        public String getImage() {
            return image;
        }

        public String getAdded_on() {
            return added_on;
        }
    }
}
