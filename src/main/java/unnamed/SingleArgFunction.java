package unnamed;

// kotlin.jvm.functions.Function1: invoke(Object).
public interface SingleArgFunction extends kotlin.jvm.functions.Function1 {
}
