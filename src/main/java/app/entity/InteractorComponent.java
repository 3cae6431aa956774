/*
 * Component holding one int kind, which stays zero until code sets it.
 */
package app.entity;

import com.badlogic.ashley.core.Component;

/**
 * Kind of interactor InteractionSystem switches on, starting at zero on each new component.
 */
public class InteractorComponent implements Component {
    public int type = 0;
}
