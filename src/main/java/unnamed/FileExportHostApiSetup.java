package unnamed;

/** Pigeon glue of FileExportHostApi: the codec of its saveFile channel. */
public final class FileExportHostApiSetup {
   public static final LazyValue codec = new LazyValue(new LazyInitializer((byte) 3));
}
