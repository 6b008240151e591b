/*
 * Shows one screen at a time in the content frame, picked from the module manager's current
 * module, and builds the options menu from the module list. Menu item ids are the module indexes 0
 * to n-1, and id n is kept for sign-in, so onOptionsItemSelected decodes a tap by comparing the id
 * with the list size. Both methods read the same list, so it has to stay unchanged between
 * building the menu and handling a tap. Picking a module stores it as current and then replaces
 * the screen.
 */
package com.wellaren.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.earpixels.quotes.R;
import com.wellaren.activity.auth.AuthActivity;
import com.wellaren.context.ApplicationContext;
import com.wellaren.data.Module;
import com.wellaren.explore.ExploreFragment;
import com.wellaren.forum.ui.ForumAccountFragment;

import java.util.List;

/**
 * The launcher: shows the current module's screen; its menu lists the modules and the sign-in.
 */
public final class MainActivity extends AppCompatActivity {
    private ApplicationContext app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        // The cast holds only while the manifest names ApplicationContext as the application
        // class.
        app = (ApplicationContext) getApplication();
        // On recreation the fragment manager brings back the previous screen itself, and adding
        // one here would stack a second screen.
        if (savedInstanceState == null) {
            showCurrentModule();
        }
    }

    private void showCurrentModule() {
        Module module = app.moduleManager.getCurrentModule();
        // Only the type "forum" gets the forum account screen, keyed by the module id. Any other
        // type, null included, falls through to the explore screen.
        Fragment screen = "forum".equals(module.type) ? ForumAccountFragment.newInstance(module.id) : new ExploreFragment();
        // Clears every screen pushed with open(), so back from the new module's screen does not
        // return into the old module.
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        getSupportFragmentManager().beginTransaction().replace(R.id.main_content_frame, screen).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        List<Module> modules = app.moduleManager.modules;
        for (int i = 0; i < modules.size(); i++) {
            menu.add(Menu.NONE, i, i, modules.get(i).name);
        }
        // Sign-in comes after the modules: with 3 modules it gets id and order 3.
        menu.add(Menu.NONE, modules.size(), modules.size(), R.string.sign_in);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        List<Module> modules = app.moduleManager.modules;
        // Example with 3 modules: ids 0 to 2 switch module, 3 opens sign-in, and any other id,
        // such as home, goes to the superclass.
        if (item.getItemId() < modules.size()) {
            app.moduleManager.setCurrentModule(modules.get(item.getItemId()));
            showCurrentModule();
        } else if (item.getItemId() == modules.size()) {
            startActivity(new Intent(this, AuthActivity.class));
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }
}
