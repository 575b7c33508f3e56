// Stand-in for the UI toolkit's size-mode marker interface (RuntimeSupport's "SizeMode.Exact").
package unnamed

interface SizeModeSpec
