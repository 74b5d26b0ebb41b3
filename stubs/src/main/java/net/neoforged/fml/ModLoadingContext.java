// Stand-in for NeoForge's ModLoadingContext: the container of the mod whose code the loader is
// running, which the loader sets.
package net.neoforged.fml;

public final class ModLoadingContext {
	private static final ModLoadingContext INSTANCE = new ModLoadingContext();
	private ModContainer activeContainer;

	public static ModLoadingContext get() {
		return INSTANCE;
	}

	public ModContainer getActiveContainer() {
		return activeContainer;
	}

	public void setActiveContainer(ModContainer container) {
		this.activeContainer = container;
	}
}
