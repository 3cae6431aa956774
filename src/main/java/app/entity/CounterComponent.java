package app.entity;

import com.badlogic.ashley.core.Component;

/**
 * Plain integer counter, starting at zero on each new component.
 */
public class CounterComponent implements Component {
    public int count = 0;
}
