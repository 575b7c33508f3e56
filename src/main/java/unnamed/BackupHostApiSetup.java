package unnamed;

/** Pigeon glue of BackupHostApi: the codec its three channels share. */
public final class BackupHostApiSetup {
   public static final LazyValue codec = new LazyValue(new LazyInitializer((byte) 2));
}
