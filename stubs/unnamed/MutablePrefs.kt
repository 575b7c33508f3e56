package unnamed

// Stand-in for DataStore's MutablePreferences: the same class as PrefsEditor, which Java code names.
typealias MutablePrefs = PrefsEditor
