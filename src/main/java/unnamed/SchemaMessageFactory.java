/*
 * Builds per-class schema handlers for protobuf-style messages. The constructor assembles a
 * composite MessageInfoSource from two sources, the generated one in position 0 and a
 * descriptor-based one in position 1. newSchema checks the class, looks up its
 * MessageDescriptorInfo, and chooses a handler by three tests: whether the message uses
 * message-set format, whether the class is a LiteMessage, and whether isProto2 holds.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;

public final class SchemaMessageFactory implements SchemaProvider {
  public final MessageInfoSource messageInfoFactory;

  public SchemaMessageFactory() throws ClassNotFoundException, IllegalAccessException,
      NoSuchMethodException, InvocationTargetException {
    MessageInfoSource[] factories = new MessageInfoSource[2];
    factories[0] = GeneratedInfoSource.getInstance();
    // Load DescriptorMessageInfoFactory using reflection, falling back to the empty factory.
    MessageInfoSource descriptorFactory;
    try {
      // If the descriptor-based factory class is absent, or its static getInstance call throws,
      // any exception falls back to emptyMessageInfoFactory, so construction still succeeds.
      descriptorFactory = (MessageInfoSource) Class.forName("com.google.protobuf.DescriptorMessageInfoFactory")
          .getDeclaredMethod("getInstance").invoke(null);
    } catch (Exception e) {
      descriptorFactory = emptyMessageInfoFactory;
    }
    factories[1] = descriptorFactory;
    MessageInfoSource input = new CompositeMessageInfoSource(factories);
    MessageChecks.checkNotNull(input, "messageInfoFactory");
    this.messageInfoFactory = input;
  }

  /**
   * Being static, this is set at class initialization, before the constructor above can read it.
   */
  public static final MessageInfoSource emptyMessageInfoFactory = new EmptyMessageInfoSource();

  @Override
  public final <T> SchemaHandler<T> newSchema(Class<T> messageType) {
    SchemaSupport.checkMessageClass(messageType);
    MessageDescriptorInfo messageInfo = messageInfoFactory.messageInfoFor(messageType);
    // Message-set messages get a set-specific handler that varies only in lite versus full
    // unknown-field and extension schemas.
    if (messageInfo.usesMessageSetFormat()) {
      if (LiteMessage.class.isAssignableFrom(messageType)) {
        return MessageSetSchemaHandler.create(
            SchemaSupport.liteUnknownFieldSchema(), ExtensionSchemaSupport.getLiteSchema(),
            messageInfo.getDefaultInstance());
      }
      return MessageSetSchemaHandler.create(
          SchemaSupport.proto2UnknownFieldSchema(), ExtensionSchemaSupport.getFullSchema(),
          messageInfo.getDefaultInstance());
    }
    if (LiteMessage.class.isAssignableFrom(messageType)) {
      boolean proto2 = isProto2(messageInfo);
      // Lite messages always use lite schemas; the extension schema is passed only for proto2 and
      // is null otherwise.
      return MessageSchemaHandler.create(
          messageType,
          messageInfo,
          InstanceSchemaSupport.getLiteSchema(),
          ListFieldSchemaSupport.getLiteSchema(),
          SchemaSupport.liteUnknownFieldSchema(),
          proto2 ? ExtensionSchemaSupport.getLiteSchema() : null,
          MapFieldSchemaSupport.getLiteSchema());
    }
    boolean proto2 = isProto2(messageInfo);
    // Full messages also choose the unknown-field schema by syntax, proto2 or proto3.
    return MessageSchemaHandler.create(
        messageType,
        messageInfo,
        InstanceSchemaSupport.getFullSchema(),
        ListFieldSchemaSupport.getFullSchema(),
        proto2 ? SchemaSupport.proto2UnknownFieldSchema() : SchemaSupport.proto3UnknownFieldSchema(),
        proto2 ? ExtensionSchemaSupport.getFullSchema() : null,
        MapFieldSchemaSupport.getFullSchema());
  }

  public static boolean isProto2(MessageDescriptorInfo messageInfo) {
    // Syntax value 1 is the only value treated as proto2; any other value takes the proto3 paths
    // above.
    return messageInfo.getSyntax() == 1;
  }
}
