package com.google.firebase.messaging;

import T0.q_2;

import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for Firebase Cloud Messaging's FirebaseMessaging: one token made on first request and
 * kept, and the topics subscribed to; each call is answered as a finished T0.q_2 task.
 */
public final class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private String token;
    private final Set<String> topics = new HashSet<>();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public synchronized q_2 getToken() {
        if (token == null) {
            byte[] bytes = new byte[32];
            new SecureRandom().nextBytes(bytes);
            token = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
        }
        q_2 task = new q_2();
        task.k(token);
        return task;
    }

    public q_2 subscribeToTopic(String topic) {
        return changeTopic(topic, true);
    }

    public q_2 unsubscribeFromTopic(String topic) {
        return changeTopic(topic, false);
    }

    /** An empty or null topic name fails the task with IllegalArgumentException. */
    private synchronized q_2 changeTopic(String topic, boolean subscribe) {
        q_2 task = new q_2();
        if (topic == null || topic.isEmpty()) {
            task.l(new IllegalArgumentException("Invalid topic name: " + topic));
        } else {
            if (subscribe) {
                topics.add(topic);
            } else {
                topics.remove(topic);
            }
            task.k(null);
        }
        return task;
    }
}
