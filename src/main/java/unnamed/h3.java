package unnamed;

import kotlin.jvm.functions.Function1;

/** VpnPrepareHelper's callback: takes whether consent was given. */
public final class h3 implements Function1<Object, Object> {
   public final AppHostApiHandler owner;
   public final byte kind;

   public h3(AppHostApiHandler owner, byte kind) {
      this.owner = owner;
      this.kind = kind;
   }

   @Override
   public final Object invoke(Object granted) {
      throw new UnsupportedOperationException("issue 4: VPN consent");
   }
}
