package unnamed;

public class TypedErrorException extends e82 {
    public TypedErrorException(String type, String message) {
        super(message);
        dc0.b(type);
    }
}
