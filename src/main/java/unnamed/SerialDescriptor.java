package unnamed;

import java.util.List;

// kotlinx.serialization's SerialDescriptor. It cannot extend the
// real interface: getKind returns SerialKind here, and the library's SerialKind is a sealed class
// that Java cannot subclass. A real descriptor is seen through SerialDescriptor.Real.
public interface SerialDescriptor {
    String getSerialName();

    SerialKind getKind();

    int getElementsCount();

    int getElementIndex(String name);

    String getElementName(int index);

    boolean isNullable();

    List getAnnotations();

    boolean isInline();

    List getElementAnnotations(int index);

    SerialDescriptor getElementDescriptor(int index);

    boolean isElementOptional(int index);

    // A descriptor of the library, answering through this interface.
    class Real implements SerialDescriptor {
        public final kotlinx.serialization.descriptors.SerialDescriptor real;

        public Real(kotlinx.serialization.descriptors.SerialDescriptor real) {
            this.real = real;
        }

        public String getSerialName() {
            return real.getSerialName();
        }

        public SerialKind getKind() {
            return new SerialKind(real.getKind());
        }

        public int getElementsCount() {
            return real.getElementsCount();
        }

        public int getElementIndex(String name) {
            return real.getElementIndex(name);
        }

        public String getElementName(int index) {
            return real.getElementName(index);
        }

        public boolean isNullable() {
            return real.isNullable();
        }

        public List getAnnotations() {
            return real.getAnnotations();
        }

        public boolean isInline() {
            return real.isInline();
        }

        public List getElementAnnotations(int index) {
            return real.getElementAnnotations(index);
        }

        public SerialDescriptor getElementDescriptor(int index) {
            return new Real(real.getElementDescriptor(index));
        }

        public boolean isElementOptional(int index) {
            return real.isElementOptional(index);
        }
    }
}
