/* Stand-in for the app's native library native_jni: the Java code declares no native methods,
 * so the library only has to load. */
void native_jni_loaded(void) {
}
