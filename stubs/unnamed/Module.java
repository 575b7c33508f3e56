// Stand-in for the marker interface of library modules that LibraryLoader implements.
package unnamed;

public interface Module {
}
