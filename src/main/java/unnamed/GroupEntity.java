package unnamed;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A watchlist group kept on the device. A predefined group comes from the server's list; visible
 * groups are shown in the watchlist, editable ones may be renamed or changed, and selected marks
 * the group a scrip is being added to.
 */
@Entity(tableName = "watchlist_group")
public class GroupEntity {

    @PrimaryKey(autoGenerate = true)
    private long groupId;

    private String groupName;

    private boolean predefinedGroup;

    private boolean visible;

    private boolean editable;

    private boolean selected;

    public GroupEntity(long groupId, String groupName, boolean predefinedGroup, boolean visible,
                       boolean editable, boolean selected) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.predefinedGroup = predefinedGroup;
        this.visible = visible;
        this.editable = editable;
        this.selected = selected;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    /** The group name. */
    public String getName() {
        return groupName;
    }

    public boolean isPredefinedGroup() {
        return predefinedGroup;
    }

    public void setPredefinedGroup(boolean predefinedGroup) {
        this.predefinedGroup = predefinedGroup;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /** A shown group is a watchlist. */
    public boolean isWatchlist() {
        return visible;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    /** An editable group is an active one. */
    public boolean isActive() {
        return editable;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public String toString() {
        return "GroupEntity{" + groupId + ", " + groupName + "}";
    }
}
