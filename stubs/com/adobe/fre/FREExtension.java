// Stand-in for the AIR runtime's Java API (FlashRuntimeExtensions): the entry point that AIR loads by class name.
package com.adobe.fre;

public interface FREExtension {

	void initialize();

	FREContext createContext(String contextType);

	void dispose();
}
