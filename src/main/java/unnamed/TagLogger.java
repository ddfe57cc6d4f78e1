/*
 * Wraps android.util.Log. Each call first asks Log.isLoggable with the stored tag at its level (2
 * VERBOSE, 3 DEBUG, 5 WARN, 6 ERROR), and only then writes the message, with the optional prefix
 * in front, under the tag the caller passes.
 */
package unnamed;

import android.util.Log;
import com.google.android.gms.common.internal.Preconditions;

// 日志帮助类：按TAG判断是否可记录，并给消息加上前缀后打印
public final class TagLogger {
    public final String tag;
    public final String messagePrefix;// 消息前缀，为空时是null

    public TagLogger(String tag) {
        this(tag, (String)null);
    }

    // 构造函数
    public TagLogger(String tag, String messagePrefix) {
        Preconditions.checkNotNull(tag, "log tag cannot be null");
        // 需要记录之TAG名称作参数，看是否符合格式：长度 <= 23个字符
        Preconditions.checkArgument(tag.length() <= 23, "tag \"%s\" is longer than the %d character maximum", new Object[]{tag, Integer.valueOf(23)});
        this.tag = tag;
        // A null or empty prefix is stored as null, so withPrefix returns the message unchanged.
        if(messagePrefix != null && messagePrefix.length() > 0) {
            this.messagePrefix = messagePrefix;
        } else {
            this.messagePrefix = null;
        }

    }
    // 以VERBOSE级别记录
    public final void verbose(String tag, String message) {
        if(this.isLoggable(2)) {// 是否可记录：以VERBOSE级别为标准
            Log.v(tag, this.withPrefix(message));// 记录
        }
    }
    // 以DEBUG级别记录
    public final void debug(String tag, String message) {
        if(this.isLoggable(3)) {// 是否可记录：以DEBUG级别为标准
            Log.d(tag, this.withPrefix(message));// 记录
        }
    }

    public final void warn(String tag, String message) {
        if(this.isLoggable(5)) {

            Log.w(tag, this.withPrefix(message));
        }

    }

    public final void error(String tag, String message, Throwable throwable) {
        if(this.isLoggable(6)) {
            Log.e(tag, this.withPrefix(message), throwable);
        }

    }
    // 按本对象的TAG判断给定级别是否可记录
    public final boolean isLoggable(int level) {
        String tag = this.tag;
        return Log.isLoggable(tag, level);
    }

    public final String withPrefix(String message) {
        String messagePrefix = this.messagePrefix;
        // With prefix "net: " and message "done" the result is "net: done".
        return messagePrefix == null ? message : messagePrefix.concat(message);
    }
}
