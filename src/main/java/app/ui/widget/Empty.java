package app.ui.widget;

//一个空的类
public class Empty {
}
