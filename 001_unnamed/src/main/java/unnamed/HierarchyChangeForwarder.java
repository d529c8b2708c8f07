package unnamed;

import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.view.ViewGroup;

public final class HierarchyChangeForwarder
  implements ViewGroup.OnHierarchyChangeListener {
    
	  final CoordinatorLayout layout;

	    public HierarchyChangeForwarder(CoordinatorLayout layout) {
	    	this.layout = layout;
	    }

	    @Override
	    public void onChildViewAdded(View parent, View child) {
	      if (CoordinatorLayout.a(this.layout) != null)
	        CoordinatorLayout.a(this.layout).onChildViewAdded(parent, child);
	    }

	    @Override
	    public void onChildViewRemoved(View parent, View child)
	    {
	      layout.b(child);
	      if (CoordinatorLayout.a(layout) != null)
	        CoordinatorLayout.a(layout).onChildViewRemoved(parent, child);
	    }
	  }
