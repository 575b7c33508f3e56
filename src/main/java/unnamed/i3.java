package unnamed;

/** The consent window's activity result, handed to the prepare helper. */
public final class i3 implements b2.Callback {
   public final AppHostApiHandler owner;
   public final byte kind;

   public i3(AppHostApiHandler owner, byte kind) {
      this.owner = owner;
      this.kind = kind;
   }

   @Override
   public final void onActivityResult(Object result) {
      throw new UnsupportedOperationException("issue 4: VPN consent result");
   }
}
