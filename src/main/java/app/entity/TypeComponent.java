/*
 * Component holding one int type, preset to 4 on creation.
 */
package app.entity;

import com.badlogic.ashley.core.Component;

/**
 * Every new entity with this component starts as type 4.
 */
public class TypeComponent implements Component {
    public int type = 4;
}
