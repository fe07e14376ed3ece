package com.google.firebase.firestore;

/**
 * Stand-in for Cloud Firestore's DocumentSnapshot (firebase-firestore is not served here): a
 * document read from a collection, known by its id, that a paged query starts after.
 */
public class DocumentSnapshot {
    private final String id;

    public DocumentSnapshot(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
