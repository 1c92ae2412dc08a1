package app.marker4

// Marker interface
interface Marker
