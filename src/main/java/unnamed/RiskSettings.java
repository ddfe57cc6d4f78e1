/*
 * A lite message with four value fields: an int exposure limit, two MarginSettings values and a
 * boolean flag. Bits in presenceBits track which of them have been set. Instance setters write a
 * field and its bit, and each Builder setter reaches them through a static setXOf helper on the
 * builder's instance. newMessageInstance answers LiteMessage's requests by method ordinal. The
 * static block creates and registers DEFAULT_INSTANCE, which newBuilder, Builder and the message
 * getters rely on.
 */
package unnamed;

public final class RiskSettings extends
    LiteMessage<unnamed.RiskSettings, RiskSettings.Builder> implements
    LiteMessageOrBuilder {
  public RiskSettings() {
  }
  // Bit mask recording which optional fields have been set
  public int presenceBits;
  public int exposureLimit_;

  /**
   * Bit 0x1 of presenceBits belongs to exposureLimit_, 0x2 to primaryMargin_, 0x4 to
   * secondaryMargin_ and 0x8 to enabled_. A primitive getter returns the stored value, 0 or false
   * if never set, whatever its bit says.
   */
  public final boolean hasExposureLimit() {
    return ((presenceBits & 0x00000001) != 0);
  }

  public final int getExposureLimit() {
    return exposureLimit_;
  }

  public final void setExposureLimit(int value) {
    presenceBits |= 0x00000001;
    exposureLimit_ = value;
  }

  public MarginSettings primaryMargin_;

  public final MarginSettings getPrimaryMargin() {
    // An unset message field reads as the shared default instance rather than null.
    return primaryMargin_ == null ? MarginSettings.getDefaultInstance() : primaryMargin_;
  }

  public final void setPrimaryMargin(MarginSettings value) {
    // getClass() on null throws NullPointerException before the field or its bit changes, so a
    // null value is rejected.
    value.getClass();
  primaryMargin_ = value;
    presenceBits |= 0x00000002;
  }

  public MarginSettings secondaryMargin_;

  public final boolean hasSecondaryMargin() {
    return ((presenceBits & 0x00000004) != 0);
  }

  public final MarginSettings getSecondaryMargin() {
    return secondaryMargin_ == null ? MarginSettings.getDefaultInstance() : secondaryMargin_;
  }

  public final void setSecondaryMargin(MarginSettings value) {
    value.getClass();
  secondaryMargin_ = value;
    presenceBits |= 0x00000004;
  }

  public boolean enabled_;

  public final boolean hasEnabled() {
    return ((presenceBits & 0x00000008) != 0);
  }

  public final boolean getEnabled() {
    return enabled_;
  }

  public final void setEnabled(boolean value) {
    presenceBits |= 0x00000008;
    enabled_ = value;
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }

  public static final class Builder extends
      LiteMessage.LiteBuilder<
        unnamed.RiskSettings, Builder> implements
      LiteMessageOrBuilder {
    public Builder() {
      super(unnamed.RiskSettings.getDefaultInstance());
    }

    public final Builder setExposureLimit(int value) {
      // copyOnWrite() runs only if isBuilt is set, and clearing the flag keeps later setters from
      // repeating it until the flag is set again.
      if (isBuilt) {
        copyOnWrite();
        isBuilt = false;
      }
      unnamed.RiskSettings.setExposureLimitOf(instance, value);
      return this;
    }

    public final Builder setPrimaryMarginBuilder(
        MarginSettings.Builder builder) {
      if (isBuilt) {
        copyOnWrite();
        isBuilt = false;
      }
      // builder.build() is called now, so the stored value reflects the builder's fields at the
      // moment of this call.
      unnamed.RiskSettings.setPrimaryMarginOf(instance, builder.build());
      return this;
    }

    public final Builder setPrimaryMargin(MarginSettings value) {
      if (isBuilt) {
        copyOnWrite();
        isBuilt = false;
      }
      unnamed.RiskSettings.setPrimaryMarginOf(instance, value);
      return this;
    }

    public final Builder setEnabled(boolean value) {
      if (isBuilt) {
        copyOnWrite();
        isBuilt = false;
      }
      unnamed.RiskSettings.setEnabledOf(instance, value);
      return this;
    }
  }

  @java.lang.Override
  public final Object newMessageInstance(
      int method,
      Object arg0, Object arg1) {
    // method is looked up one-based in MethodSwitchMap.ordinals, so the cases below depend on that
    // table; an ordinal with no case throws UnsupportedOperationException.
    switch (MethodSwitchMap.ordinals[method - 1]) {
      case 1: {
        return new unnamed.RiskSettings();
      }
      case 2: {
        return new Builder();
      }
      case 3: {
          // Case 3 passes DEFAULT_INSTANCE, the info string and this object table to
          // newMessageInfo.
          Object[] objects = new Object[] {
            "",
            "",
            "",
            "",
            "",
          };
          String info =
              "";
          return LiteMessage.newMessageInfo(
              DEFAULT_INSTANCE, info, objects);
      }
      case 4: {
        return DEFAULT_INSTANCE;
      }
      case 5: {
        // Double-checked creation: the volatile PARSER is read once without the lock and again
        // inside it. Concurrent first calls therefore create a single parser, and later calls skip
        // the lock.
        MessageParser<unnamed.RiskSettings> parser = PARSER;
        if (parser == null) {
          synchronized (unnamed.RiskSettings.class) {
            parser = PARSER;
            if (parser == null) {
              PARSER =
                  parser =
                      new LiteMessage.DefaultParser<unnamed.RiskSettings>(
                          DEFAULT_INSTANCE);
            }
          }
        }
        return parser;
    }
    case 6: {
      // Case 6 returns (byte) 1 whatever the field state.
      return (byte) 1;
    }
    case 7: {
      return null;
    }
    default:
      throw new UnsupportedOperationException();
    }
  }


  public static final unnamed.RiskSettings DEFAULT_INSTANCE;
  static {
    // Runs when the class is initialized, before getDefaultInstance or newBuilder can return, so
    // they see the registered instance.
    RiskSettings instance = new RiskSettings();
    DEFAULT_INSTANCE = instance;
    LiteMessage.registerDefaultInstance(
        RiskSettings.class, DEFAULT_INSTANCE);
  }
  public static unnamed.RiskSettings getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static volatile MessageParser<unnamed.RiskSettings> PARSER;

  public static void setSecondaryMarginOf(unnamed.RiskSettings instance, MarginSettings value) {
    instance.setSecondaryMargin(value);
  }


  public static void setExposureLimitOf(unnamed.RiskSettings instance, int value) {
    instance.setExposureLimit(value);
  }


  public static void setPrimaryMarginOf(RiskSettings instance, MarginSettings value) {
    instance.setPrimaryMargin(value);
  }


  public static void setEnabledOf(unnamed.RiskSettings instance, boolean value) {
    instance.setEnabled(value);
  }
}
