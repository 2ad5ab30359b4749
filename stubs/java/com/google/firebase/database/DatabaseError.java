// Stand-in for Firebase Realtime Database's DatabaseError: why a read was cancelled.
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    public DatabaseError(String message) {
        this.message = message;
    }

    /**
     * Gives a plain RuntimeException, not the real DatabaseException.
     */
    public RuntimeException toException() {
        return new RuntimeException("Firebase Database error: " + message);
    }
}
