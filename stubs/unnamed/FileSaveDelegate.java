// Stand-in for the file saver plugin's delegate: the pending save's bytes, name and type, and the
// activity that shows the picker, and the answer of the pending save.
package unnamed;

public final class FileSaveDelegate {
   public final HostActivity activity;
   public byte[] fileBytes;
   public String fileName;
   public String fileType;
   public MethodResult result;

   public FileSaveDelegate(HostActivity activity) {
      this.activity = activity;
   }
}
