// Stand-in for Firebase Cloud Messaging's RemoteMessage: a received message with its data
// payload, sender and optional notification part, made with RemoteMessage.Builder.
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A message here carries only to, from, data and a title-and-body notification. Builder's setFrom
 * and setNotification exist only in this stub, since the Firebase builder has neither.
 */
public class RemoteMessage {
    public static class Notification {
        private final String title;
        private final String body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }

    /** new RemoteMessage.Builder(to).setFrom(sender).setData(map).setNotification(title, body).build() */
    public static class Builder {
        private final String to;
        private String from;
        private final Map<String, String> data = new LinkedHashMap<>();
        private Notification notification;

        public Builder(String to) {
            this.to = to;
        }

        public Builder setFrom(String from) {
            this.from = from;
            return this;
        }

        public Builder setData(Map<String, String> data) {
            this.data.clear();
            this.data.putAll(data);
            return this;
        }

        public Builder addData(String key, String value) {
            data.put(key, value);
            return this;
        }

        public Builder setNotification(String title, String body) {
            this.notification = new Notification(title, body);
            return this;
        }

        public RemoteMessage build() {
            return new RemoteMessage(to, from, data, notification);
        }
    }

    private final String to;
    private final String from;
    private final Map<String, String> data;
    private final Notification notification;

    private RemoteMessage(String to, String from, Map<String, String> data, Notification notification) {
        this.to = to;
        this.from = from;
        this.data = Collections.unmodifiableMap(new LinkedHashMap<>(data));
        this.notification = notification;
    }

    public Map<String, String> getData() {
        return data;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public Notification getNotification() {
        return notification;
    }
}
