// Stand-in for Crashlytics' report model (not served): the files payload type, its entries and its builder.
package unnamed;

public abstract class PayloadBase {
    /** Files sent with a report and the organisation id. */
    public abstract static class Payload {
        public abstract ReadOnlyList<FileEntry> getFiles();

        public abstract String getOrgId();

        /** One file of the payload; no members are used. */
        public abstract static class FileEntry {
        }

        public abstract static class PayloadBuilder {
            public abstract PayloadBuilder setFiles(ReadOnlyList<FileEntry> files);

            public abstract PayloadBuilder setOrgId(String orgId);

            public abstract Payload build();
        }
    }
}
