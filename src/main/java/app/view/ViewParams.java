/*
 * Empty carrier handed to BaseView.onEnter; open passes null instead.
 */
package app.view;

public class ViewParams {

}
