package unnamed;

import android.support.design.widget.CoordinatorLayout;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface BehaviorBinding {
    Class<? extends CoordinatorLayout.Behavior> behavior();
}
