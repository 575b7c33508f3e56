package unnamed;

// AWAITING_USER_APPROVAL: the consent dialog is showing and has not been answered yet.
public enum VpnPermissionStatus {
   GRANTED,
   DENIED,
   AWAITING_USER_APPROVAL
}
