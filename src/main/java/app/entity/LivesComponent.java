package app.entity;

import com.badlogic.ashley.core.Component;

/**
 * Every new entity with this component starts with four lives.
 */
public class LivesComponent implements Component {
    public int lives = 4;
}
