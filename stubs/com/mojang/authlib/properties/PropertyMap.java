// Stand-in for authlib's PropertyMap: a profile's signed properties (textures), kept empty here.
package com.mojang.authlib.properties;

public class PropertyMap {
}
