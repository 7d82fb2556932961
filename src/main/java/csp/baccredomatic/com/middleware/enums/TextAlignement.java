package csp.baccredomatic.com.middleware.enums;

public enum TextAlignement {
    Left('\u0001'),
    Right('\u0003'),
    Center('\u0002');

    private char value;
    TextAlignement(char enumVal ){
        value = enumVal;
    }

    public char getValue() {
        return value;
    }
}
