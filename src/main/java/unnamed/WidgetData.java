package unnamed;

/** The traffic figures the widget last drew. */
public final class WidgetData {
}
