// Stand-in for Firebase Realtime Database listeners (not served here): only the members this app
// calls.
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
