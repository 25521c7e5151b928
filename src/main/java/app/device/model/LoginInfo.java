/*
 * Mutable login details for a device: account name, password and port. They default to empty
 * strings and port 0 until the setters fill them.
 */
package app.device.model;

public class LoginInfo {
    public String name = "";
    public String password = "";
    public int port = 0;

    public LoginInfo() {
    }


    public String getName() {
        return name;
    }


    public void setPort(int i) {
        port = i;
    }

    public void setName(String str) {
        name = str;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String str) {
        password = str;
    }

    public int getPort() {
        return port;
    }

}
