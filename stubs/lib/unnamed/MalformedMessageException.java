// Stand-in for protobuf's invalid-UTF-8 error: an InvalidProtocolBufferException made through a public factory (protobuf's own is package-private).
package unnamed;

import com.google.protobuf.InvalidProtocolBufferException;

public class MalformedMessageException extends InvalidProtocolBufferException {
    public MalformedMessageException(String description) {
        super(description);
    }

    public static MalformedMessageException invalidUtf8() {
        return new MalformedMessageException("A protocol message string is not valid UTF-8");
    }
}
