package com.valvalio.webservices.ModelClass;

/**
 * Answer of notify_me, a single JSON object; the text to show is in
 * message.description.
 */
public class NotifyUserBean {

    private String result;
    private MessageBean message;

    public String getResult() {
        return result;
    }

    public MessageBean getMessage() {
        return message;
    }

    /**
     * The server's message.
     */
    public static class MessageBean {

        private String description;

        public String getDescription() {
            return description;
        }
    }
}
