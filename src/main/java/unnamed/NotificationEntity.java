package unnamed;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A notification kept for the notifications screen: its type ("Trade", "Order", "News", "Alert",
 * "Admin Notification", ...), title, the "MMM dd yyyy HH:mm:ss" time it arrived, its JSON or text
 * body, the user it belongs to and a status (0 unread, 1 read).
 */
@Entity(tableName = "notification")
public class NotificationEntity {

    @PrimaryKey(autoGenerate = true)
    private long id;

    private String type;

    private String title;

    private String dateTime;

    private String data;

    private String userID;

    private int status;

    public NotificationEntity(long id, String type, String title, String dateTime, String data,
                              String userID, int status) {
        this.id = id;
        this.type = type;
        this.title = title;
        this.dateTime = dateTime;
        this.data = data;
        this.userID = userID;
        this.status = status;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "NotificationEntity{" + id + ", " + type + ", " + title + ", " + dateTime + "}";
    }
}
