package pickerview.ids;

import com.contrarywind.view.WheelView;

// Reports the wheel's current item to its item-selected listener
public class FilterOrBuilder implements Runnable {
    public final WheelView wheelView;

    public FilterOrBuilder(WheelView wheelView2) {
        this.wheelView = wheelView2;
    }

    @Override
    public void run() {
        WheelView wheelView2 = this.wheelView;
        // Throws NullPointerException if no item-selected listener has been set on the wheel.
        wheelView2.onItemSelectedListener.onItemSelected(wheelView2.getCurrentItem());
    }
}
