/*
 * Renders a protobuf message as indented text by reflecting on its declared getters. printToString
 * writes a "# comment" header and calls printMessage at indent 0. printMessage derives field names
 * from getter names, turns them into snake case and hands each value to printField. printField
 * flattens lists and maps and calls printMessage again, two spaces deeper, for nested messages.
 * Extensions and unknown fields are printed after the getter-derived fields.
 */
package unnamed;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public final class MessagePrinter {

    /**
     * Each printed field starts with a newline and indent spaces, then the name. A list named "id"
     * holding 1, 2 and 3 gives three lines: "id: 1", "id: 2" and "id: 3". Each map entry becomes a
     * "name {" block with key and value lines inside it.
     */
    public static final void printField(StringBuilder buffer, int indent, String name, Object object) {
        // Counts the spaces before a closing brace. Each call takes at most one of the two
        // branches that use it, so one counter is enough.
        int i = 0;
        if (object instanceof List) {
            for (Object element : (List) object) {
                printField(buffer, indent, name, element);
            }
        } else if (object instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) object).entrySet()) {
                printField(buffer, indent, name, entry);
            }
        } else {
            buffer.append('\n');
            for (int j = 0; j < indent; j++) {
                buffer.append(' ');
            }
            buffer.append(name);
            if (object instanceof String) {
                // A string is turned into UTF-8 bytes and escaped the same way as a ByteString
                // value, then quoted.
                buffer.append(": \"").append(TextEscaper.escapeBytes(ByteString.copyFromUtf8((String) object))).append('\"');
            } else if (object instanceof ByteString) {
                buffer.append(": \"").append(TextEscaper.escapeBytes((ByteString) object)).append('\"');
            } else if (object instanceof GeneratedMessage) {
                buffer.append(" {");
                // A nested message goes two spaces deeper, and its closing brace goes back to this
                // field's indent.
                printMessage((GeneratedMessage) object, buffer, indent + 2);
                buffer.append("\n");
                while (i < indent) {
                    buffer.append(' ');
                    i++;
                }
                buffer.append("}");
            } else if (object instanceof Map.Entry) {
                buffer.append(" {");
                Map.Entry<?, ?> entry = (Map.Entry) object;
                printField(buffer, indent + 2, "key", entry.getKey());
                printField(buffer, indent + 2, "value", entry.getValue());
                buffer.append("\n");
                while (i < indent) {
                    buffer.append(' ');
                    i++;
                }
                buffer.append("}");
            } else {
                buffer.append(": ").append(object.toString());
            }
        }
    }

    // Prints the fields found through the message's getters, skipping unset and default values.
    public static void printMessage(Message message, StringBuilder buffer, int indent) {
        // allMethods keeps one method per name and is used only to test whether a setter exists.
        // noArgMethods holds the zero-argument getters and has-methods.
        Map<String, Method> noArgMethods = new HashMap();
        Map<String, Method> allMethods = new HashMap();
        // The TreeSet sorts the getter names, so fields print in alphabetical order of their
        // getters.
        Set<String> getterNames = new TreeSet();
        for (Method method : message.getClass().getDeclaredMethods()) {
            allMethods.put(method.getName(), method);
            if (method.getParameterTypes().length == 0) {
                noArgMethods.put(method.getName(), method);
                if (method.getName().startsWith("get")) {
                    getterNames.add(method.getName());
                }
            }
        }
        for (String getterName : getterNames) {
            String propertyName;
            String fieldName;
            if (getterName.startsWith("get")) {
                propertyName = getterName.substring(3);
            } else {
                propertyName = getterName;
            }
            // For repeated fields, "getItemsList" gives the property "ItemsList" and the field
            // "items". Names ending in OrBuilderList are left out. A getter whose return type is
            // not exactly List falls through to the checks below.
            if (propertyName.endsWith("List") && !propertyName.endsWith("OrBuilderList")) {
                if (!propertyName.equals("List")) {
                    StringBuilder stringBuilder = new StringBuilder(propertyName.substring(0, 1).toLowerCase());
                    stringBuilder.append(propertyName.substring(1, propertyName.length() - 4));
                    fieldName = stringBuilder.toString();
                    Method listGetter = noArgMethods.get(getterName);
                    if (listGetter != null && listGetter.getReturnType().equals(List.class)) {
                        printField(buffer, indent, toSnakeCase(fieldName), GeneratedMessage.invokeMethod(listGetter, message));
                        continue;
                    }
                }
            }
            // For map fields, "getTagsMap" gives the field "tags". The getter must return exactly
            // Map, be public and not be marked Deprecated; otherwise the name falls through.
            if (propertyName.endsWith("Map") && !propertyName.equals("Map")) {
                StringBuilder stringBuilder = new StringBuilder(propertyName.substring(0, 1).toLowerCase());
                stringBuilder.append(propertyName.substring(1, propertyName.length() - 3));
                fieldName = stringBuilder.toString();
                Method mapGetter = noArgMethods.get(getterName);
                if (!(mapGetter == null || !mapGetter.getReturnType().equals(Map.class) || mapGetter.isAnnotationPresent(Deprecated.class) || !Modifier.isPublic(mapGetter.getModifiers()))) {
                    printField(buffer, indent, toSnakeCase(fieldName), GeneratedMessage.invokeMethod(mapGetter, message));
                    continue;
                }
            }
            // Past this point a property prints only if a method named "set" plus the property
            // exists, whatever that method's parameters are.
            if (allMethods.get(propertyName.length() != 0 ? "set".concat(propertyName) : new String("set")) != null) {
                // "getNameBytes" is skipped when "getName" also exists, so a string field is not
                // printed a second time as bytes.
                if (propertyName.endsWith("Bytes")) {
                    String baseName = propertyName.substring(0, propertyName.length() - 5);
                    if (noArgMethods.containsKey(baseName.length() != 0 ? "get".concat(baseName) : new String("get"))) {
                        continue;
                    }
                }
                // The first letter is lower-cased and the name is converted, e.g. "FirstName" to
                // "firstName" to "first_name".
                String snakeCase = toSnakeCase(new StringBuilder(propertyName.substring(0, 1).toLowerCase()).append(propertyName.substring(1)).toString());
                Method getter = noArgMethods.get(propertyName.length() != 0 ? "get".concat(propertyName) : new String("get"));
                Method hasMethod = noArgMethods.get(propertyName.length() != 0 ? "has".concat(propertyName) : new String("has"));
                if (getter != null) {
                    Object value = GeneratedMessage.invokeMethod(getter, message);
                    // Without a has-method, a default value is skipped: false, 0, 0.0 (including
                    // -0.0), an empty string or bytes, the default instance, or enum ordinal 0. A
                    // value of any other type always prints.
                    if (hasMethod == null) {
                        if (value instanceof Boolean) {
                            if (!((Boolean) value)) {
                                continue;
                            }
                        } else if (value instanceof Integer) {
                            if (((Integer) value) == 0) {
                                continue;
                            }
                        } else if (value instanceof Float) {
                            if (((Float) value) == 0.0f) {
                                continue;
                            }
                        } else if (value instanceof Double) {
                            if (((Double) value) == 0.0d) {
                                continue;
                            }
                        } else if (value instanceof String) {
                            if (value.equals("")) {
                                continue;
                            }
                        } else if (value instanceof ByteString) {
                            if (value.equals(ByteString.EMPTY)) {
                                continue;
                            }
                        } else if (value instanceof Message) {
                            if (value == ((Message) value).getDefaultInstance()) {
                                continue;
                            }
                        } else if (value instanceof Enum) {
                            if (((Enum) value).ordinal() == 0) {
                                continue;
                            }
                        }
                    } else if (!((Boolean) GeneratedMessage.invokeMethod(hasMethod, message))) {
                        // With a has-method, the field prints only when that method returns true,
                        // even if the value equals the default.
                        continue;
                    }
                    printField(buffer, indent, snakeCase, value);
                }
            }
        }
        // Extensions come after all getter-derived fields, in the order the FieldSet iterator
        // yields them.
        if (message instanceof ExtendableMessage) {
            FieldSet extensions = ((ExtendableMessage) message).extensions;
            // Each extension prints under its field number in brackets, e.g. "[100]: 5".
            Iterator<Map.Entry<ExtensionDescriptor, Object>> iterator = extensions.iterator();
            while (iterator.hasNext()) {
                Map.Entry<ExtensionDescriptor, Object> entry = iterator.next();
                printField(buffer, indent, "[" + entry.getKey().getNumber() + "]", entry.getValue());
            }
        }
        // Unknown fields are printed last by the UnknownFieldSet itself, at the same indent, when
        // the set is not null.
        UnknownFieldSet unknownFields = ((GeneratedMessage) message).unknownFields;
        if (unknownFields != null) {
            unknownFields.print(buffer, indent);
        }
    }

    /**
     * Puts an underscore before each upper-case letter and lower-cases it. "firstName" gives
     * "first_name", "fooURL" gives "foo_u_r_l", and a leading capital, as in "Name", gives
     * "_name".
     */
    public static final String toSnakeCase(String name) {
        StringBuilder string = new StringBuilder();
        for (int i = 0; i < name.length(); i++) {
            char charr = name.charAt(i);
            if (Character.isUpperCase(charr)) {
                string.append("_");
            }
            string.append(Character.toLowerCase(charr));
        }
        return string.toString();
    }

    /**
     * The comment stays on the first line, because printField opens every field with a newline.
     */
    public static String printToString(Message message, String comment) {
        StringBuilder buffer = new StringBuilder();
        buffer.append("# ").append(comment);
        printMessage(message, buffer, 0);
        return buffer.toString();
    }
}
