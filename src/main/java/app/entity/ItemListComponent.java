package app.entity;

import com.badlogic.ashley.core.Component;
import game.behavior.Behavior;

import java.util.ArrayList;

/**
 * Behavior entries kept in insertion order; the list starts empty, not null.
 */
public class ItemListComponent implements Component {
    public ArrayList<Behavior> entries = new ArrayList<>();

}
