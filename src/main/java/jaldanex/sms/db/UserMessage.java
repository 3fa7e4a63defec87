/*
 * Room entity for a saved message with a text primary key; SendSmsDirect reads its content as the
 * text it sends.
 */
package jaldanex.sms.db;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A saved message (title and content) that can be sent to contacts.
 */
@Entity
public class UserMessage {
    @PrimaryKey
    @NonNull
    private String id = "";
    private String title;
    private String content;

    @NonNull
    public String getId() {
        return id;
    }

    public void setId(@NonNull String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
