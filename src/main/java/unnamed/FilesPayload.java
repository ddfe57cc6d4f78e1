/*
 * Immutable payload holding a list of file entries and an optional orgId, assembled through the
 * nested Builder, whose build() requires only the files. Equality and hashing use just these two
 * values. equals accepts any PayloadBase.Payload and reads its getters, so an instance can match
 * other Payload implementations with the same contents.
 */
package unnamed;

public final class FilesPayload extends PayloadBase.Payload {
    public final ReadOnlyList<PayloadBase.Payload.FileEntry> files;
    public final String orgId;

    public FilesPayload(ReadOnlyList<PayloadBase.Payload.FileEntry> readOnlyList, String str) {
        this.files = readOnlyList;
        this.orgId = str;
    }

    @Override
    public ReadOnlyList<PayloadBase.Payload.FileEntry> getFiles() {
        return this.files;
    }

    @Override
    public String getOrgId() {
        return this.orgId;
    }

    @Override
    public boolean equals(Object obj) {
        String str;
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof PayloadBase.Payload)) {
            return false;
        }
        PayloadBase.Payload payload = (PayloadBase.Payload) obj;
        // orgId is compared null-safely, so two null ids count as equal; files is dereferenced
        // directly because the builder never lets it be null.
        if (!this.files.equals(payload.getFiles()) || ((str = this.orgId) != null ? !str.equals(payload.getOrgId()) : payload.getOrgId() != null)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The files hash is xored with 1000003 and multiplied by it, then xored with the orgId
        // hash. A null orgId contributes 0.
        int hashCode = (this.files.hashCode() ^ 1000003) * 1000003;
        String str = this.orgId;
        return hashCode ^ (str == null ? 0 : str.hashCode());
    }

    @Override
    public String toString() {
        String valueOf = String.valueOf(this.files);
        String str = this.orgId;
        // The capacity is only a presizing hint. String.valueOf measures a null orgId as "null",
        // and that is also what gets appended.
        StringBuilder sb = new StringBuilder(valueOf.length() + 44 + String.valueOf(str).length());
        sb.append("FilesPayload{files=");
        sb.append(valueOf);
        sb.append(", orgId=");
        sb.append(str);
        sb.append("}");
        return sb.toString();
    }

    public static final class Builder extends PayloadBase.Payload.PayloadBuilder {
        public ReadOnlyList<PayloadBase.Payload.FileEntry> files;
        public String orgId;

        @Override
        public PayloadBase.Payload.PayloadBuilder setFiles(ReadOnlyList<PayloadBase.Payload.FileEntry> readOnlyList) {
            // Null is rejected here with NullPointerException, so build() can find files missing
            // only if setFiles was never called.
            if (readOnlyList != null) {
                this.files = readOnlyList;
                return this;
            }
            throw new NullPointerException("Null files");
        }

        @Override
        public PayloadBase.Payload.PayloadBuilder setOrgId(String str) {
            this.orgId = str;
            return this;
        }

        @Override
        public PayloadBase.Payload build() {
            String str = "";
            // Names of missing properties are appended to str. With files unset, str becomes "
            // files" and the message reads "Missing required properties: files".
            if (this.files == null) {
                String valueOf = String.valueOf("");
                str = valueOf.concat(" files");
            }
            // An empty str means every required property was set.
            if (str.isEmpty()) {
                return new FilesPayload(this.files, this.orgId);
            }
            String valueOf2 = String.valueOf(str);
            throw new IllegalStateException(valueOf2.length() != 0 ? "Missing required properties:".concat(valueOf2) : new String("Missing required properties:"));
        }
    }
}
