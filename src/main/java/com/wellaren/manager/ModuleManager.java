/*
 * Holds the module list from the settings and which module is current; SessionManager uses both to
 * find a forum's URL.
 */
package com.wellaren.manager;

import com.wellaren.data.Module;

import java.util.List;

/**
 * The app's modules from the settings, and the one on screen; the first is current at start.
 */
public final class ModuleManager {
    public final List<Module> modules;
    private Module currentModule;

    ModuleManager(List<Module> modules) {
        this.modules = modules;
        // The first module is current at start; an empty list throws IndexOutOfBoundsException
        // here.
        currentModule = modules.get(0);
    }

    public Module getCurrentModule() {
        return currentModule;
    }

    public void setCurrentModule(Module module) {
        currentModule = module;
    }

    Module getModule(long id) {
        for (Module module : modules) {
            if (module.id == id) {
                return module;
            }
        }
        // An unknown id fails instead of returning null.
        throw new IllegalArgumentException("No module " + id);
    }
}
