// Stand-in for Firebase Realtime Database (not served): an in-memory tree read from the JSON file
// that the system property firebase.database.json names; no file means an empty tree. The tree is
// read again when the property names another file.
package com.google.firebase.database;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;
    final Map<String, Object> root;
    private final String file;

    private FirebaseDatabase(Map<String, Object> root, String file) {
        this.root = root;
        this.file = file;
    }

    public static synchronized FirebaseDatabase getInstance() {
        String file = System.getProperty("firebase.database.json");
        if (instance == null || !java.util.Objects.equals(file, instance.file)) {
            Map<String, Object> tree = new HashMap<>();
            try {
                if (file != null) tree = toMap(new JSONObject(new String(Files.readAllBytes(Paths.get(file)), "UTF-8")));
            } catch (Exception e) {
                throw new IllegalStateException("Cannot read " + file, e);
            }
            // References taken earlier keep the old tree, whereas Firebase's getInstance keeps one
            // instance per app.
            instance = new FirebaseDatabase(tree, file);
        }
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }

    static Object toValue(Object json) throws Exception {
        if (json instanceof JSONObject) return toMap((JSONObject) json);
        if (json instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) json).length(); i++) list.add(toValue(((JSONArray) json).get(i)));
            return list;
        }
        // Small whole numbers stay Integer as org.json parses them, whereas Firebase's getValue
        // gives Long.
        return json == JSONObject.NULL ? null : json;
    }

    static HashMap<String, Object> toMap(JSONObject json) throws Exception {
        HashMap<String, Object> map = new HashMap<>();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            map.put(key, toValue(json.get(key)));
        }
        return map;
    }
}
